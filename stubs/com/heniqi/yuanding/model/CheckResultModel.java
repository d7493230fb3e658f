/* Stand-in for the heniqi (园丁) vision screener SDK's CheckResultModel (vendor SDK, no registry serves it):
   one refraction result; fields ending in 0 are the left eye, in 1 the right eye. */
package com.heniqi.yuanding.model;

public class CheckResultModel {
    /** 球镜 */
    public String sph0;
    public String sph1;
    /** 柱镜 */
    public String cy0;
    public String cy1;
    /** 轴位 */
    public String axis0;
    public String axis1;
}
