/*
 * Parses the command line with Apache Commons CLI and starts a Mulino client with the chosen
 * settings. The constructor registers the options. parse() reads them in a fixed order: help,
 * colour, algorithm, time and depth. It then starts either a human client or an AI client, and
 * only the AI client receives the time limit, depth and algorithm. Any bad value or parse error
 * goes through help(), which prints usage with the error as its header and ends the process, so
 * parse() never continues past it.
 */
package obvalor;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import obvalor.actions.MulinoMove;
import obvalor.algorithms.Algorithm;
import obvalor.algorithms.EvaluatedNegamax;
import obvalor.algorithms.Negamax;
import obvalor.client.AIMulinoClient;
import obvalor.client.HumanMulinoClient;
import obvalor.domain.Player;

/**
 * Analizzatore dei parametri da riga di comando.
 */
public class Cli {
    
    /**
     * Held from the constructor until parse() hands them to the parser.
     */
    private String[] args = null;
    /**
     * Shared by parse() and help(), so the usage text always lists the same options that were
     * parsed.
     */
    private Options options = new Options();
 
    public Cli(String[] args) {
 
        this.args = args;
 
        options.addOption("h", "help", false, "Show help.");
        options.addOption("b", "black", false, "Set the player to Black (default is White).");
        options.addOption("c", "human-commands", false, "Set the player as Human (default is AI).");
        // The third argument true makes "t", "d" and "a" require a value; "h", "b" and "c" are
        // plain flags.
        options.addOption("t", "time", true, "Set the AI time limit in ms (default is 60000, minimum is 3000).");
        options.addOption("d", "depth", true, "Set the AI algorithm's max search depth (default is no limit).");
        options.addOption("a", "algorithm", true, "Set the AI algorithm: negamax, negamax-bf.");
        
    }
 
    /**
     * Parsifica la riga di comando.
     * 
     * @throws IOException
     * @throws UnknownHostException
     */
    public void parse() throws UnknownHostException, IOException, ClassNotFoundException {
 
        CommandLineParser parser = new DefaultParser();
        CommandLine cmd = null;
        
        try {
            cmd = parser.parse( options, args);
            
            Player player = null;
            // These defaults apply when the option is absent: 60000 ms, and Integer.MAX_VALUE as
            // the depth that stands for no limit.
            int time = 60000;
            int depth = Integer.MAX_VALUE;
            // Without -a this stays null and is passed unchanged to the AI client's start().
            Algorithm<MulinoMove> alg = null;
            
            if(cmd.hasOption("h")) {
                // help() exits, so -h stops the program before any client starts, whatever other
                // options were given.
                help("Main");
            }
            
            if(cmd.hasOption("b")) {
                player = Player.BLACK;
            } else {
                player = Player.WHITE;
            }
            
            if(cmd.hasOption("a")) {
                String algString = cmd.getOptionValue('a');
                // Matching is exact and case-sensitive, so for example "Negamax" falls through to
                // help() and exits.
                if(algString.equals("negamax")) {
                    alg = new Negamax<>();
                } else if(algString.equals("negamax-bf")) {
                    alg = new EvaluatedNegamax<>();
                } else {
                    help("Invalid algorithm: " + algString);
                }
            }
            
            if(cmd.hasOption("t")) {
                String timeString = cmd.getOptionValue('t');
                try {
                    time = Integer.parseInt(timeString);
                    // For example "-t 2500" parses but is below the minimum, so usage is printed
                    // and the program exits; "-t 3000" is accepted.
                    if(time < 3000) {
                        help("Invalid time: " + time + " is lower than 3000");
                    }
                } catch (NumberFormatException e) {
                    help("Invalid time: " + timeString);
                }
            }
            
            if(cmd.hasOption("d")) {
                String depthString = cmd.getOptionValue('d');
                try {
                    // Any integer is accepted here, including zero or negative values; only
                    // non-numeric text leads to help().
                    depth = Integer.parseInt(depthString);
                } catch (NumberFormatException e) {
                    help("Invalid depth: " + depthString);
                }
            }
            
            // With -c the human client is started, and the time, depth and algorithm values are
            // not passed to it.
            if(cmd.hasOption("c")) {
                HumanMulinoClient client = new HumanMulinoClient(player);
                client.start();
            } else {
                AIMulinoClient client = new AIMulinoClient(player);
                client.start(time, depth, alg);
            }
        } catch (ParseException e) {
            // Raised for input such as an unknown option or a missing value after -t; its message
            // becomes the usage header.
            help(e.getMessage());
        }
    }
    
    /**
     * Stampa l'helper a schermo.
     */
    private void help(String error) {
        HelpFormatter formater = new HelpFormatter();
        formater.printHelp(error, options);
        // The exit status is 0 both for -h and for every error path.
        System.exit(0);
    }
    
}
