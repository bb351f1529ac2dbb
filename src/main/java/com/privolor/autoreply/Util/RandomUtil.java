/*
 * Produces a random int in an inclusive range from a fresh Random on each call.
 */
package com.privolor.autoreply.Util;

import java.util.Random;

public class RandomUtil {
    //返回一个min到max区间内的随机数
    public static int getRandomNum(int min, int max) {
        Random random = new Random();
        // With min 1 and max 999, nextInt(999) gives 0..998, the modulo by 999 leaves it
        // unchanged, and adding 1 yields 1..999; max must be positive or nextInt throws.
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
