package org.h2.expression;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Registra no banco H2 as funções que o SQL do sistema usa (ver SlgDao.tratarSqlH2).
 */
public class FunctionUser {

    public void registraFuncaoDoUsuario(Connection oCon) throws SQLException {
        try (Statement vStm = oCon.createStatement()) {
            for (String vFuncao : new String[]{"isNulo", "InStg", "STW"}) {
                vStm.execute("CREATE ALIAS IF NOT EXISTS " + vFuncao + " FOR \"" + FunctionUser.class.getName() + "." + vFuncao + "\"");
            }
        }
    }

    /** ISNULL do SQL Server: oValor quando não for nulo, senão oSubstituto. */
    public static String isNulo(String oValor, String oSubstituto) {
        return oValor == null ? oSubstituto : oValor;
    }

    /** InStr do Access: posição (a partir de 1) de oParte em oTexto, 0 quando não existe. */
    public static int InStg(String oTexto, String oParte) {
        return oTexto == null || oParte == null ? 0 : oTexto.indexOf(oParte) + 1;
    }

    /** Devolve o valor como texto. */
    public static String STW(String oValor) {
        return oValor;
    }
}
