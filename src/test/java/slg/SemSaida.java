// Test helper: runs code that may call System.exit with the exit refused (SecurityManager, Java 17), so the test JVM lives on.
package slg;

import java.security.Permission;

public final class SemSaida {

    /** Status of the System.exit attempted while oCodigo ran (on any thread), or null when none was. */
    public static volatile Integer status;

    private SemSaida() {
    }

    @SuppressWarnings("removal")
    public static Integer rodar(Runnable oCodigo) {
        status = null;
        // checkPermission is empty so installing this manager allows everything else. Only
        // checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission oPerm) {
            }

            @Override
            public void checkExit(int oStatus) {
                status = oStatus;
                // The exception unwinds the code that called System.exit, which must catch it.
                throw new SecurityException("System.exit(" + oStatus + ") recusado no teste");
            }
        });
        try {
            oCodigo.run();
        } finally {
            // Removed even when oCodigo throws, so later tests run with no manager.
            System.setSecurityManager(null);
        }
        return status;
    }
}
