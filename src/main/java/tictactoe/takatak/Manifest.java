/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package tictactoe.takatak;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "tictactoe.takatak.permission.C2D_MESSAGE";
    
  }
}
