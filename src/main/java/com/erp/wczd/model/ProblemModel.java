/*
 * BaseModel subclass holding one FAQ entry as three strings: the question, its reason and its
 * solution. Each has a plain getter and setter and no logic ties them together.
 */
package com.erp.wczd.model;

public class ProblemModel extends BaseModel {

	private String faq_question;
	private String faq_reason;
	private String faq_solution;

	public String getFaq_question() {
		return faq_question;
	}

	public void setFaq_question(String faq_question) {
		this.faq_question = faq_question;
	}

	public String getFaq_reason() {
		return faq_reason;
	}

	public void setFaq_reason(String faq_reason) {
		this.faq_reason = faq_reason;
	}

	public String getFaq_solution() {
		return faq_solution;
	}

	public void setFaq_solution(String faq_solution) {
		this.faq_solution = faq_solution;
	}
}
