/*
 * Holds a fixed version string, "com=1", returned by getVersao.
 */
package slg.com;

public class MVesao {

    private String Versao = "com=1";

    public String getVersao() {
        return Versao;
    }
}
