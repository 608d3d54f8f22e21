/*
 * Re-exports the member module's generated currentAt id so code in the binding package can refer
 * to it.
 */
package binding;

/**
 * The data binding property ids the player adapters notify, as the generated BR numbers them.
 */
public final class BR {
    public static final int currentAt = com.alnonia.module_member.BR.currentAt;

    private BR() {
    }
}
