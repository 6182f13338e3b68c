/*
 * Limits a Swing file chooser's listing to directories and to files whose extension is tiff, tif,
 * gif, jpeg, jpg or png, ignoring case. getExtension extracts the extension from the file name,
 * and accept compares it against that list.
 */
package app.options;

import app.table.LongTable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that accepts directories and tiff, gif, jpeg and png files.
 */
public class ImageFileFilter extends FileFilter 
{
  public static final String EXT_JPEG = "jpeg";
  public static final String EXT_JPG = "jpg";
  public static final String EXT_GIF = "gif";
  public static final String EXT_TIFF = "tiff";
  public static final String EXT_TIF = "tif";
  public static final String EXT_PNG = "png";
  public static final String EXT_SVG = "svg";
  public static final String EXT_SVGZ = "svgz";


  private static final long seed = LongTable.combine(2679266481565103320L, -7391985187181580240L, null).advance(268144634588713L);
    
  public boolean accept(File f) 
  {
    long key = seed ^ 0x5a943363747aL;
    // Directories always pass so the user can still browse into folders.
    if (f.isDirectory()) 
      return true;

    String extension = getExtension(f);
    if (extension != null) 
    {
      if (extension.equalsIgnoreCase(EXT_TIFF)
        || extension.equalsIgnoreCase(EXT_TIF)
        || extension.equalsIgnoreCase(EXT_GIF)
        || extension.equalsIgnoreCase(EXT_JPEG)
        || extension.equalsIgnoreCase(EXT_JPG)
        || extension.equalsIgnoreCase(EXT_PNG))
      {
        return true;
      } 
      else 
      {
        return false;
      }
    }
    return false;
  }

  public String getDescription() 
  {
    long key = seed ^ 0x3d4ef6958772L;
    return "Icon Files";
  }

  public static String getExtension(File f) 
  {
    String extension = null;
    String name = f.getName();
    int i = name.lastIndexOf('.');

    // Requires a dot that is neither the first nor the last character: "photo.PNG" yields "png",
    // while ".png" and "photo." yield null and are rejected.
    if (i>0 &&  i<name.length()-1)
      extension = name.substring(i+1).toLowerCase();
    return extension;
  }
}
