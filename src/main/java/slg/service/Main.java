/*
 * Starts the server through mStarServer, handing it a fixed local data folder.
 */
package slg.service;

public class Main {
    public static void main(String[] args) {
        mStarServer vServer = new mStarServer();
        vServer.setStart("C:/ProgramData/AppData/022f598b64c3775/");
    }
}
