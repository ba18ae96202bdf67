/*
 * Stand-in for the "qx" channel SDK's init parameters (cn.ks.sdk.entry.QianxiinitInfo).
 */
package cn.ks.sdk.entry;

public class QianxiinitInfo {
    private String fromId;
    private String gameId;
    private boolean landS;
    private int xLocation;
    private int yLocation;
    private boolean banhaoPack;

    public void setFromId(String fromId) { this.fromId = fromId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getGameId() { return gameId; }
    public void setLandS(boolean landS) { this.landS = landS; }
    public void setxLocation(int xLocation) { this.xLocation = xLocation; }
    public void setyLocation(int yLocation) { this.yLocation = yLocation; }
    public void setBanhaoPack(boolean banhaoPack) { this.banhaoPack = banhaoPack; }

    @Override
    public String toString() {
        return "fromId=" + fromId + " gameId=" + gameId + " landS=" + landS + " x=" + xLocation
                + " y=" + yLocation + " banhaoPack=" + banhaoPack;
    }
}
