/*
 * Serializable reply nesting a JobList of NewGoodsModel inside an RRRR_Data holder. Both the
 * holder and the list start non-null and empty, so getRRRR_Data().getJobList() can be iterated
 * without a null check until a setter passes null.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.NewGoodsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明：招聘信息
 */
public class NewGoodsResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private RRRR_Data RRRR_Data = new RRRR_Data();

	public RRRR_Data getRRRR_Data() {
		return RRRR_Data;
	}

	public void setRRRR_Data(RRRR_Data data) {
		this.RRRR_Data = data;
	}

	public static class RRRR_Data implements Serializable {
		private static final long serialVersionUID = 1L;

		private List<NewGoodsModel> JobList = new ArrayList<NewGoodsModel>();

		public List<NewGoodsModel> getJobList() {
			return JobList;
		}

		public void setJobList(List<NewGoodsModel> jobList) {
			this.JobList = jobList;
		}
	}
}
