// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.unimp;

/**
 * The mini program's side of an event: keeps the app's answer.
 */
public class DCUniMPJSCallback {

    public Object answer;

    public void invoke(Object data) {
        answer = data;
    }
}
