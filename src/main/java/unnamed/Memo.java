package unnamed;

public class Memo
{
  private Integer id;
  private byte[] audio;
  private Integer category;
  private Integer level;
  private String example;
  private String meaning;
  private String phonetic;
  private String word;

  public byte[] getAudio()
  {
    return this.audio;
  }

  public Integer getCategory()
  {
    return this.category;
  }

  public String getExample()
  {
    return this.example;
  }

  public Integer getId()
  {
    return this.id;
  }

  public Integer getLevel()
  {
    return this.level;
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

  public void setAudio(byte[] paramArrayOfByte)
  {
    this.audio = paramArrayOfByte;
  }

  public void setCategory(Integer paramInteger)
  {
    this.category = paramInteger;
  }

  public void setExample(String paramString)
  {
    this.example = paramString;
  }

  public void setId(Integer paramInteger)
  {
    this.id = paramInteger;
  }

  public void setLevel(Integer paramInteger)
  {
    this.level = paramInteger;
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
