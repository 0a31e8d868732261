package android.senkron.app;

/**
 * Background colours (ARGB) of the choice buttons and the status labels.
 */
public class Colors {

    public static int BackGroungColor = 0xFFE0E0E0;

    public static int SelcectYesBackGroungColor = 0xFF4CAF50;

    public static int SelcectNoBackGroungColor = 0xFFF44336;

    public static int StatusColor_NotStarted = 0xFFE57373;

    public static int StatusColor_Starting = 0xFFFFB74D;

    public static int StatusColor_Finished = 0xFF81C784;

    public static int StatusColor_NotUsed = 0xFFBDBDBD;

    public static int StatusColor_Ignore = 0xFF757575;
}
