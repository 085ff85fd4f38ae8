/*
 * Holds the app's permission names as string constants, so other code can refer to them instead of
 * repeating the literals.
 */
package cn.net.welnotro;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "cn.net.welnotro.permission.C2D_MESSAGE";

    public static final java.lang.String MESSAGE = "cn.net.welnotro.push.permission.MESSAGE";

    public static final java.lang.String MIPUSH_RECEIVE = "cn.net.welnotro.permission.MIPUSH_RECEIVE";
  }
}
