package com.prirarix.obleto.view.emojirain;

import java.util.Random;

/**
 * These methods are used for random emoji styling
 * To give the emoji rain some more variation & disorder, these methods make randomization easier.
 */
public class RandomUtils {

    public static Random random = new Random();

    /**
     * Generate a random float value around a given value based on a certain spread factor. For example 'around 1 with spread 0.5' --> the result will be between 0.5 and 1.5
     * @param aroundValue the value to produce a result around
     * @param spread the spread
     * @return a random float arount the given value with the given spread
     */
    public static float randomAround(float aroundValue, float spread){
        return randomBetween(aroundValue-spread, aroundValue+spread);
    }

    /**
     * Uniform in [start, end); end itself is never returned because nextFloat is below 1.
     */
    public static float randomBetween(float start, float end){
        return start + (end - start) * random.nextFloat();
    }

    /**
     * Returns 0 to length-1. A length of zero or less is treated as 1, so the result is then 0.
     */
    public static int randomInt(int length) {
        try{
            if(length<=0){
                length=1;
            }

            return random.nextInt(length);
        }catch (Exception e){
            return random.nextInt();
        }


    }
}
