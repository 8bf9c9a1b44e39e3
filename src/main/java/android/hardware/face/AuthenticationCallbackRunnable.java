/*
 * A Runnable that, when run, passes its stored manager and authentication callback to the static
 * MiuiFaceManager method it calls.
 */
package android.hardware.face;

public final class AuthenticationCallbackRunnable implements Runnable {
    public final MiuiFaceManager manager;
    public final FaceManager.AuthenticationCallback callback;

    public AuthenticationCallbackRunnable(MiuiFaceManager manager, FaceManager.AuthenticationCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MiuiFaceManager.$r8$lambda$sRvKqbkSoXDTxW90dar51TDFJbw(manager, callback);
    }
}
