/*
 * Declares two no-argument callbacks that an implementing class supplies, one per outcome.
 */
package packages.interfaces;

public interface iStatusOKFail {
	public void statusOK();
	public void statusFail();
}
