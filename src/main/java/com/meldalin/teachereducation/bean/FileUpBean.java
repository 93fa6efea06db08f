/*
 * Holds the metadata for one uploaded file: its id, path, url, size, checksum and extension, plus
 * a nested DataTypeDTO with a code and a description.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class FileUpBean implements Serializable {

   /**
    * File 流上传返回的bean
    */

   public String id;
   public String path;
   public String url;
   public String size;
   public String filename;
   public String fileMd5;
   public String ext;
   public String submittedFileName;
   public String group;
   public String contextType;
   public String icon;
   public DataTypeDTO dataType;

   public static class DataTypeDTO implements Serializable {
      /**
       * code : lego_feign_data_type_object
       * desc : 对象类型
       */
      public String code;
      public String desc;

   }
}
