package slg.startserver;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader do sistema do inicializador no Java 17 (-Djava.system.class.loader=slg.startserver.SlgClassLoader,
 * com --add-opens java.base/java.net=ALL-UNNAMED): um URLClassLoader com o classpath, para que
 * biblioteca.carregaLib acrescente as bibliotecas .sg/.svr com addURL, como no Java 8.
 */
public class SlgClassLoader extends URLClassLoader {

    public SlgClassLoader(ClassLoader oParent) throws Exception {
        super(new URL[0], oParent.getParent());
        for (String vCaminho : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addURL(new File(vCaminho).toURI().toURL());
        }
    }
}
