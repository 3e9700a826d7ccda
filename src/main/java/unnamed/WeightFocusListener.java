/*
 * Forwards each focus loss on its attached fields to PackagDialog.doWeightFocusLost, which
 * recalculates the derived weights.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

	class WeightFocusListener extends FocusAdapter
	{
	 final PackagDialog dialog;
		public void focusLost(FocusEvent ev)
		{
		  dialog.doWeightFocusLost();


		}
	  WeightFocusListener(PackagDialog dialog)
	{
		   this.dialog = dialog;
		}
	}
