/*
 * Holds a fixed library version string, returned by getVersao.
 */
package teltetro;

public class MVesao {
    private String Versao = "lgSwing=2";

    public String getVersao() {
        return Versao;
    }    
}
