/*
 * Evaluation record: content, an int pingjia, reply text, and long create and reply times.
 */
package com.lc.sanjie.modle;

public class EvaluateBean {
    public String content;
    public int pingjia;
    public long create_time;
    public long reply_time;
    public String reply;
}
