/*
 * Describes one question with its answer options and optional picture and audio references, and is
 * marked @Deprecated. Every field, including those of the nested option class, is private, and the
 * class declares no accessors or constructors, so code outside it cannot read or set the values
 * through ordinary Java. Only reflection or Java serialization reaches them, and the nested
 * class's fields are open to this enclosing class.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class PreviewSubjectBean implements Serializable {

    /**
     * optionList : [{"mutex":"RADIO","optionCode":"1838A03CF4","optionIndex":"A","selected":"0","optionContent":"嘶哑的声音","subjectCode":"1830A0572Y"},{"mutex":"RADIO","optionCode":"1838A04CE6","optionIndex":"B","selected":"0","optionContent":"肌肉强直","subjectCode":"1830A0572Y"},{"mutex":"RADIO","optionCode":"1838A053IA","optionIndex":"C","selected":"0","optionContent":"声音断续过短","subjectCode":"1830A0572Y"},{"mutex":"RADIO","optionCode":"1838A0670G","optionIndex":"D","selected":"0","optionContent":"口腔感觉迟钝","subjectCode":"1830A0572Y"},{"mutex":"RADIO","optionCode":"1838A068WC","optionIndex":"E","selected":"0","optionContent":"四肢张力过高","subjectCode":"1830A0572Y"},{"mutex":"RADIO","optionCode":"1838A0692M","optionIndex":"F","selected":"0","optionContent":"吞咽困难","subjectCode":"1830A0572Y"}]
     * subjectCode : 1830A0572Y
     * sort : 01
     * subjectType : 2
     * subjectContent : 60岁老人，昨晚出现左侧肢体无力、口角偏斜，今有一过性意识障碍，醒后讲话不清，无头昏、头痛，无恶心、呕吐，无抽搐、大小便失禁，血压150/50mmHg，神清，问话切题，遵嘱动作，查体欠合作，口角左偏，左侧鼻唇沟变浅，左侧肢体肌力0级，肌张力减低，右侧肢体肌力正常。 此患者可能有哪些语言障碍
     */

    private String subjectCode;
    private String sort;
    private String subjectType;
    private String subjectContent;
    private List<OptionListDTO> optionList;

    /**
     * Each option points back to its question through subjectCode; in the sample every option has
     * mutex "RADIO" and selected "0", both kept as text.
     */
    public static class OptionListDTO implements Serializable {
        /**
         * mutex : RADIO
         * optionCode : 1838A03CF4
         * optionIndex : A
         * selected : 0
         * optionContent : 嘶哑的声音
         * subjectCode : 1830A0572Y
         */

        private String mutex;
        private String optionCode;
        private String optionIndex;
        private String selected;
        private String optionContent;
        private String subjectCode;
    }

    /**
     * A picture can come as the single subjectPicture string or as subjectPictureList; both start
     * null, and neither is filled from the other.
     */
    private String subjectPicture;//图片
    private List<String> subjectPictureList;//图片数组
    private String subjectAudio;//音频
    private String subjectAudioFace;//音频封面

}
