/*
 * Native part of com.sample.so.SACalculator (System.loadLibrary("MyLibrary")).
 *
 * newShareQt returns how many shares to buy at newPrice so that the average price of the
 * shares held and the new ones comes to targetAverage:
 *   sharesHeld * (priceHeld - targetAverage) / (targetAverage - newPrice)
 * For example 100 shares at 50, a new price of 30 and a target of 40 give 100. The fifth
 * argument plays no part in it.
 */
#include <jni.h>

JNIEXPORT jdouble JNICALL
Java_com_sample_so_SACalculator_newShareQt(JNIEnv *env, jobject thiz, jdouble sharesHeld,
                                           jdouble priceHeld, jdouble newPrice,
                                           jdouble targetAverage, jdouble unused)
{
    (void) env;
    (void) thiz;
    (void) unused;
    return sharesHeld * (priceHeld - targetAverage) / (targetAverage - newPrice);
}
