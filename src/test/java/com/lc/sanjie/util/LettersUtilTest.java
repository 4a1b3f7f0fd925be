package com.lc.sanjie.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LettersUtilTest {

    @Test
    public void optionIndexesBecomeLetters() {
        assertEquals("ACD", LettersUtil.getMultiLetters(Arrays.asList(0, 2, 3)));
        assertEquals("NB", LettersUtil.getMultiLetters(Arrays.asList(13, 14, 1)));
        assertEquals("", LettersUtil.getMultiLetters(Collections.<Integer>emptyList()));
        assertEquals("C.", LettersUtil.getLetters(2));
        assertEquals("", LettersUtil.getLetters(14));
        assertEquals("N", LettersUtil.getSingleLetters(13));
    }
}
