/*
 * Holds a fixed version label that getVersao returns.
 */
package weldelin;

public class MVesao {    
    private String Versao = "weldelin=3";
    
    public String getVersao(){
        return Versao;    
    }
}
