package packages.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.DataInputStream;

/**
 * Reads an image file (gif, jpeg or png) from an open stream.
 */
public class ImageLoader
{
    /**
     * The whole stream is read and then closed. A read error is thrown to the caller.
     */
    public static Image getImage(DataInputStream in) throws Exception
    {
        try
        {
            return Toolkit.getDefaultToolkit().createImage(in.readAllBytes());
        }
        finally
        {
            in.close();
        }
    }
}
