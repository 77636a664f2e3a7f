/*
 * Public fields holding a transfer's start and end times and a count.
 */
package unnamed;

public class TransferStats
{
  public long startTime;
  public long endTime;
  public int count;
}
