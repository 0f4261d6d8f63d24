/**
 * Prints four resource values from android.support.v4.R and then the same four from
 * com.google.android.gms.R, one line each, so the two classes can be compared side by side. The
 * values are a layout ID, a string ID, the ActionBar styleable entry picked by its index constant,
 * and an attribute ID, each as zero-padded eight-digit hex.
 */
public class ResourceIds {

    public static void main(String[] args) {
        System.out.printf("android.support.v4.R:      layout.toolbar=0x%08x string.accept=0x%08x"
                        + " styleable.ActionBar[ActionBar_background]=0x%08x attr.background=0x%08x%n",
                android.support.v4.R.layout.toolbar, android.support.v4.R.string.accept,
                android.support.v4.R.styleable.ActionBar[android.support.v4.R.styleable.ActionBar_background],
                android.support.v4.R.attr.background);
        System.out.printf("com.google.android.gms.R:  layout.toolbar=0x%08x string.accept=0x%08x"
                        + " styleable.ActionBar[ActionBar_background]=0x%08x attr.background=0x%08x%n",
                com.google.android.gms.R.layout.toolbar, com.google.android.gms.R.string.accept,
                com.google.android.gms.R.styleable.ActionBar[com.google.android.gms.R.styleable.ActionBar_background],
                com.google.android.gms.R.attr.background);
    }
}
