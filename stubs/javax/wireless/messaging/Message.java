/*
 * Stand-in for the JSR-120 Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only the members NetworkSms calls. The SMS network behind it is SmsNetworkStub.
 */
package javax.wireless.messaging;

public interface Message {

    void setAddress(String address);
}
