// Tests of the client side SlgConexaoServ: finds the server at the configured IP and authorises; resetConexao.
package slg.condao;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import slg.Dialogos;
import slg.Servico;

class SlgConexaoServTest {

    @Test
    void conectaAutorizaEReinicia() throws Exception {
        Dialogos.ligar();
        Servico.config(Servico.h2("sysg"));
        Servico.iniciar();
        SlgConexaoServ vServ = new SlgConexaoServ();
        // Drops any stub kept by an earlier test, so the lookup below is done anew.
        vServ.resetConexao();
        // With no stub, a wrong password answers null and shows "Acesso negado", which Dialogos
        // closes.
        assertNull(vServ.getConInterface("errada"));
        assertEquals("Acesso negado", Dialogos.texto());
        // the authorisation call fails (the server throws on a null password): no stub is kept
        assertNull(vServ.getConInterface(null));
        assertNull(vServ.getConInterface("errada"));
        SlgInterface vCon = vServ.getConInterface(Servico.SENHA);
        assertEquals("Autorizado", vCon.autorizaAcesso(Servico.SENHA));
        // The kept stub is shared by every SlgConexaoServ and returned without checking the
        // password again.
        assertSame(vCon, new SlgConexaoServ().getConInterface("errada"));
        vServ.resetConexao();
        // After a reset, the wrong password is refused again.
        assertNull(vServ.getConInterface("errada"));
        // Reset at the end so no later test inherits the stub.
        vServ.resetConexao();
    }

    @Test
    void semIPNaoConecta() throws Exception {
        Dialogos.ligar();
        // The empty IP is given explicitly; config(String[]...) would write this machine's
        // address.
        Servico.config("", Servico.h2("sysg"));
        new SlgConexaoServ().resetConexao();
        assertNull(new SlgConexaoServ().getConInterface(Servico.SENHA));
        assertEquals("IP do servidor não foi informado", Dialogos.texto());
    }
}
