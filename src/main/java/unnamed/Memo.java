/*
 * Plain data holder for one memorised word: its id, word text, phonetic spelling, meaning, course,
 * recorded audio bytes, and counters for recitations and wrong answers. Fields start null and are
 * filled through the setters. MemoListAdapter reads the word, phonetic and meaning, and
 * MemoItemClickListener plays the audio when there is some.
 */
package unnamed;

public class Memo
{
  private Integer id;
  private byte[] audio;
  private Integer reciteTimes;
  private Integer incorrectTimes;
  private String course;
  private String meaning;
  private String phonetic;
  private String word;

  public byte[] getAudio()
  {
    return this.audio;
  }

  public Integer getReciteTimes()
  {
    return this.reciteTimes;
  }

  public String getCourse()
  {
    return this.course;
  }

  public Integer getId()
  {
    return this.id;
  }

  public Integer getIncorrectTimes()
  {
    return this.incorrectTimes;
  }

  public String getMeaning()
  {
    return this.meaning;
  }

  public String getPhonetic()
  {
    return this.phonetic;
  }

  public String getWord()
  {
    return this.word;
  }

  /**
   * Stores the caller's array reference itself, so later changes the caller makes to that array
   * also change this memo's audio.
   */
  public void setAudio(byte[] paramArrayOfByte)
  {
    this.audio = paramArrayOfByte;
  }

  public void setReciteTimes(Integer reciteTimes)
  {
    this.reciteTimes = reciteTimes;
  }

  public void setCourse(String course)
  {
    this.course = course;
  }

  public void setId(Integer paramInteger)
  {
    this.id = paramInteger;
  }

  public void setIncorrectTimes(Integer incorrectTimes)
  {
    this.incorrectTimes = incorrectTimes;
  }

  public void setMeaning(String paramString)
  {
    this.meaning = paramString;
  }

  public void setPhonetic(String paramString)
  {
    this.phonetic = paramString;
  }

  public void setWord(String paramString)
  {
    this.word = paramString;
  }
}
