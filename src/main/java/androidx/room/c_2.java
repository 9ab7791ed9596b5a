/*
 * Runs one of six static calls on a shared QueryInterceptorDatabase, chosen by the kind passed to
 * the constructor. Kinds 0 to 4 each map to one call, and any other value falls to the default.
 */
package androidx.room;

public final class c_2 implements Runnable {
    public final int b;
    public final QueryInterceptorDatabase c;

    public c_2(QueryInterceptorDatabase database, int kind) {
        this.b = kind;
        this.c = database;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorDatabase.l(this.c);
                return;
            case 1:
                QueryInterceptorDatabase.h(this.c);
                return;
            case 2:
                QueryInterceptorDatabase.e(this.c);
                return;
            case 3:
                QueryInterceptorDatabase.c(this.c);
                return;
            case 4:
                QueryInterceptorDatabase.g(this.c);
                return;
            // Kind 5 and every out-of-range kind, including negatives, reach this branch.
            default:
                QueryInterceptorDatabase.b(this.c);
                return;
        }
    }
}
