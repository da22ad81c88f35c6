/*
 * Entry point that passes the arguments to Cli.parse(), which runs the selected client. An
 * EOFException that escapes prints the EasterEgg lose message and exits with status 0; any other
 * exception prints its stack trace and exits with status 1.
 */
package obvalor;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnknownHostException;

import obvalor.easteregg.EasterEgg;

/**
 * Classe principale del programma, non fa che parsificare la riga di comando.
 */
public class Program {

    public static void main(String[] args) throws UnknownHostException, ClassNotFoundException, IOException {
        try {
            Cli cli = new Cli(args);
            cli.parse();
        } catch (EOFException e) {
            System.out.println(EasterEgg.getLoseMessage());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
            
}
