/*
 * Checks the plain string rules of GoTao.CharAtreverse and AppWinxin.getSubString, without
 * Robolectric.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;

import com.example.hellotaobao.other.GoTao;

import org.junit.Test;

public class RulesTest {
    @Test
    public void userIdKeepsItsLastNineDigitsWithTheLastTwoPairsSwapped() {
        // Keeps the last nine digits and swaps the last two pairs, so 123456789 becomes 12345 89
        // 67.
        assertEquals("123458967", GoTao.CharAtreverse("123456789"));
        assertEquals("123458967", GoTao.CharAtreverse("2200123456789"));
    }

    @Test
    public void aShareTitleIsCutToItsWidthWithChineseCountingTwice() {
        // With width 5, 淘宝 takes 4 and 返 would make 6, so the cut falls after 淘宝. 返利app takes 7 of
        // 10, so it stays whole.
        assertEquals("淘宝", AppWinxin.getSubString("淘宝返利", 5));
        assertEquals("返利app", AppWinxin.getSubString("返利app", 10));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void aUserIdShorterThanNineDigitsIsRefused() {
        GoTao.CharAtreverse("12345678");
    }
}
