// Stand-in for MagicIndicator's IPagerTitleView
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): a tab title view that is told
// when it is selected and how far the indicator covers it while the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's onLeave and onEnter also take a leftToRight flag.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The indicator moves off this title towards the next one; percent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The indicator moves onto this title from the previous one; percent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
