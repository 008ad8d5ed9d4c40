/*
 * Holds a fixed version string, "condao=1", returned by getVersao.
 */
package slg.condao;

public class MVesao {
    private String Versao = "condao=1";

    public String getVersao() {
        return Versao;
    }
}
