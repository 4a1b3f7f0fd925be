/*
 * Serializable holder of id, title, picurl and intro, so it can be put into a bundle.
 */
package com.lc.sanjie.modle;

import java.io.Serializable;

public class BodegaBean implements Serializable {

    public String id;
    public String title;
    public String picurl;
    public String intro;
}
