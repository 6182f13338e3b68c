/*
 * Looks up resource strings in a chain of ResourceBundles where bundles added later override
 * earlier ones. A key that no bundle holds goes to the shared chain from ItemModel when useParent
 * is set; otherwise the key itself comes back as the value.
 */
package app.options;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleChain extends ButtonFactory
{

  private List bundles = new ArrayList();
  
  private boolean useParent = false;

  public void loadBundle(String bundleName) throws MissingResourceException
  {
    addBundle(ResourceBundle.getBundle(bundleName));
  }
  
  public void addBundle(ResourceBundle bundle)
  {
    if (bundle != null)
      bundles.add(bundle);
  }
  
  public String localize(String key)
  {
    // Scans from the newest bundle down, so if bundles A then B both define a key, B's value is
    // returned.
    for (int i = bundles.size() - 1; i >= 0; i--)
    {
      try
      {
        ResourceBundle bundle = (ResourceBundle) bundles.get(i);
        return bundle.getString(key);
      }
      catch (MissingResourceException missingResourceException) 
      {
        if (ItemNode.flag)
          break;
      }
    }

    if (useParent)
    {
      return ItemModel.getBundleChain().localize(key);
    }
    return key;
  }

  boolean isUseParent()
  {
    return useParent;
  }

  void setUseParent(boolean useParent)
  {
    this.useParent = useParent;
  }

}
