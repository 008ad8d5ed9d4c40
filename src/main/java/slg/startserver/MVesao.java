/*
 * Holds a fixed version string that getVersao returns unchanged.
 */
package slg.startserver;

public class MVesao  {

    private String Versao = "Start=1";

    public String getVersao(){
        return Versao;
    }
}
