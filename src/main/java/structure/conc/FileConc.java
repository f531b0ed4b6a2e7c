/*
 * Root node of a parsed file that holds its top-level units in parse order; compile forwards its
 * argument to each language unit in that order.
 */
package structure.conc;

import java.util.ArrayList;

import structure.AbsNode;
import structure.abs.MainUnitAbs;

import xtc.util.Pair;

public class FileConc extends AbsNode {

    public FileConc(Pair<MainUnitAbs> units) {
       this.units = (ArrayList<MainUnitAbs>)units.list();
    }

    protected ArrayList<MainUnitAbs> units;

	@Override
	public void compile(String empty) {
		for(MainUnitAbs unit : units){
			if(unit instanceof LanguageConc){
				unit.compile(empty);
			}
			// only LanguageConc units are compiled here
		}
	}
}
