/*
 * Holds this module's fixed version tag, which RegistraServer.getVersao reads.
 */
package slg.service;

public class MVesao {
    
    private String Versao = "Service=1";

    public String getVersao() {
        return Versao;
    }
  
}
