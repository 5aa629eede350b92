/*
 * Stand-in for the JSR-120 TextMessage: only the member NetworkSms calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);
}
