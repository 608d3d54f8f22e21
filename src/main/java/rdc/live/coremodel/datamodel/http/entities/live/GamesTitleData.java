/*
 * Describes one title heading over a run of panes: the index where that run starts and how many
 * panes it covers, with the title not counted.
 */
package rdc.live.coremodel.datamodel.http.entities.live;

public class GamesTitleData {


    private String title;
    //The start pane index of this title.
    private int startPaneIndex = -1;
    //The total pane count of this title. Without title, only pane
    private int paneCount;

    public GamesTitleData() {
    }

    public GamesTitleData(String title) {
        this.title = title;
    }

    public void addPaneCount() {
        addPaneCount(1);
    }

    /**
     * Adds to the count instead of replacing it. Three addPaneCount() calls followed by
     * addPaneCount(2) leave paneCount at 5. setPaneCount overwrites it.
     */
    public void addPaneCount(int paneCount) {
        this.paneCount += paneCount;


    }

    public int getPaneCount() {
        return paneCount;
    }

    public int getStartPaneIndex() {
        return startPaneIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setPaneCount(int paneCount) {
        this.paneCount = paneCount;
    }

    public void setStartPaneIndex(int startPaneIndex) {
        this.startPaneIndex = startPaneIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GamesTitleData{" +
                "title='" + title + '\'' +
                ", startPaneIndex=" + startPaneIndex +
                ", paneCount=" + paneCount +
                '}';
    }
}
