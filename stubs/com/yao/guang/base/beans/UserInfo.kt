// Stand-in for the maker's SDK user bean (not served): the fields the login reply reads.
package com.yao.guang.base.beans

class UserInfo(val nickName: String?, val headImgUrl: String?)
