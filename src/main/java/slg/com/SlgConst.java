/*
 * Builds database connection values by reading the "sysg" entry through SlgCfg on every call, so
 * each call reads the configuration again instead of caching it.
 */
package slg.com;

import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;

public class SlgConst {

    public String getDB()  {
        cfgDado vCfgDado = new SlgCfg().LerCfg("sysg");
        // The result joins getNomeDB and getSenhaServ with one comma; SlgAutorizaAcesso passes it
        // unchanged as the first argument of getRst.
        return vCfgDado.getNomeDB() + "," + vCfgDado.getSenhaServ();
    }

    public String getSenha()  {
        cfgDado vCfgDado = new SlgCfg().LerCfg("sysg");
        return vCfgDado.getSenhaServ();
    }
}
