/*
 * Builds a Swing menu tree for one package node: sub-packages become nested menus and module names
 * become clickable items. Picking an item looks the module up by name and hands it to the
 * configurator. This object listens to every item it adds, so one instance serves the whole menu
 * level.
 */
package app.layout;

import app.data.Log;
import app.reflect.ItemCursor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 *   This class is responsible to create and handle the menu items for
 * a single PackageNode structure.
 *
 */

public class PackageMenu implements ActionListener {
	
	private PackageNode pkg;
	private Configurator listener;

	private static final int LOG_LEVEL = 5;
	private JMenu menu;
	

  public PackageMenu(PackageNode pkg, 
					 Configurator listener) {
	this.pkg = pkg;
	this.listener = listener;
  }

  /**
   * Sub-package menus are added before module items, so nested packages always appear above the
   * modules.
   */
  public void populateMenu( JMenu menu ) {

	Log.log( LOG_LEVEL, "Create Menu for Package: " + pkg.getName() );

	ItemCursor pit; // used to process sub packages, which will be handled
	                     // differently then the actual modules...

	pit = pkg.getSubPackages();

	while ( pit.valid() ) {
	  PackageNode spk = ( PackageNode ) pit.current();

	  menu.add( spk.createMenu(listener) );

	  pit.next();

	}

    pit = pkg.getModuleNames();

	while ( pit.valid() ) {
	  String name = ( String ) pit.current();

	  Log.log( LOG_LEVEL, "Add item: " + name );

	  JMenuItem item = new JMenuItem( name );
	  // The item's action command defaults to its text, so actionPerformed receives the module
	  // name.
	  item.addActionListener( this );
	  
	  menu.add( item );
	  	  
	  pit.next();
	}
  }
  
  /**
   * Creates a new menu named after the package and fills it.
   */
  public JMenu buildMenu() {
    menu = new JMenu( pkg.getName() );
    populateMenu( menu );
    return( menu );
  }

  public void actionPerformed( ActionEvent ae ) {
    String action = ae.getActionCommand();

    AbstractTask t = pkg.getModule( action );

    // A null task means the name maps to no module in this package; then only an error line is
    // printed.
    if ( t != null ) {
      listener.configure( t );
    }
    else {
       System.err.println( "Cannot execute module: " + action );
    }

  }

 
}
