/*
 * Stand-in for the device framework's hook argument holder (host code): stock code packs the
 * values that a telephony hook reads or fills into it.
 */
package android.telephony;

public class MiStubParam {
    public Object obj1;
    public int arg1;
    public int arg2;
}
