/*
 * Checks a user name and password against the Login table and returns a text result. The text is
 * "Usuário" for an unknown user, "Senha" for a wrong password, and a string that starts with
 * "Erro" on failure. Otherwise it returns the user's name, then '@', then ';'-separated permission
 * lists.
 */
package slg.condao;

import java.sql.PreparedStatement;

import slg.com.SlgConst;

public class SlgAutorizaAcesso {
    SlgLogErro vErro = new SlgLogErro();
    PreparedStatement vPrdStm = null;
    private SlgConst vConst = new SlgConst();

    public String getItemAutorizado(String oUsuario, String oSenha)
    {
        SlgInterfaceImpl vCon = null;
        RecordSet vRst = null;
        String vNivel = "";
        String vNome = "";
        try
        {
            vCon = new SlgInterfaceImpl();

            // The user name is bound as a parameter; only the first matching row is read.
            vRst = vCon.getRst(vConst.getDB(), "SELECT Nome, Senha, STW(Nivel) AS NivelPerm FROM Login WHERE (((Usuario)=?))", oUsuario);
            if (vRst == null)
                return "Erro: Conexão falhou";
            else
            {
                if (!vRst.next())
                    return "Usuário";
                // Compares exactly, case included, with the stored Senha value.
                if (!vRst.getString("Senha").equals(oSenha))
                    return "Senha";
                vNivel = vRst.getString("NivelPerm");
                vNome = vRst.getString("nome");
                // Any level text that contains the word Administrador skips the permission lookup.
                if (vNivel.contains("Administrador"))
                {
                    return  vNome + "@;" + "Administrador;";
                }
                return GetListaDeIemMenu(vCon, vNivel, vNome);
            }
        }
        catch (Exception Erro)
        {
            vErro.Gravar("mControleDeAcesso.GetItemAutorizado: "+ Erro);
            return "Erro:" + Erro;
        }
    }
    
    private String GetListaDeIemMenu(SlgInterfaceImpl oCon, String oNivel, String oNome)
    {
        RecordSet vRs = null;
        try
        {
            if (oCon == null)
                oCon = new SlgInterfaceImpl();
            // Wraps the level in ';' and matches rows whose nivelpermitido appears between
            // semicolons, so the level "A;B" matches rows for A or for B.
            vRs = oCon.getRst(vConst.getDB(), "SELECT objeto, Gravacao, Descricao FROM AutorizaAcesso WHERE (((';' || ? || ';') Like '%;' || nivelpermitido || ';%'))" +
                                              "GROUP BY objeto, Gravacao, Descricao", oNivel);
            String vItensPermitido = ";Login";
            String vMenu = "";
            while (vRs.next())
            {
                vMenu += ";" + vRs.getString("Descricao");
                // Gravacao must hold a Boolean; a null or other type ends up in the catch, which
                // returns "Erro".
                if (vRs.getBoolean("Gravacao"))
                    vItensPermitido += ";" + vRs.getString("Objeto");
            }
            // For user U with rows (Cad, true, Cadastro) and (Rel, false, Relatório), this returns
            // "U@;Login;Cad;@;Cadastro;Relatório;".
            return oNome + "@" + vItensPermitido + ";@" + vMenu + ";";
        }
        catch(Exception sqle)
        {
            vErro.Gravar("mControleDeAcesso.GetListaDeIem: " + sqle);
            return "Erro";
        }
    }
}
