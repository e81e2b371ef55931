/*
 * Upgrade options that carry only the four check flags; eval, abort and revert stay false because
 * the chosen UpgradeArgs constructor never sets them.
 */
package oracle.gridhome.opnapi;

public class UpgradeGIArgs extends UpgradeArgs {

    public UpgradeGIArgs(boolean ignoreCvuPreCheck, boolean ignoreCvuPostCheck,
                         boolean skipCvuPreCheck, boolean skipCvuPostCheck) {
        super(ignoreCvuPreCheck, ignoreCvuPostCheck, skipCvuPreCheck, skipCvuPostCheck);
    }
}
