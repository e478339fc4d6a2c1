/*
 * Holds one quiz row: its ID, the question, six answer texts, and ID_answer, the position 1 to 6
 * of the right answer, which the quiz screen compares with the clicked button.
 */
package com.dorrotro.vocabulaires;

public class item {
    public int ID ;
    public String Question ;
    public String Answer_1 ;
    public String Answer_2 ;
    public String Answer_3 ;
    public String Answer_4 ;
    public String Answer_5 ;
    public String Answer_6 ;
    public int ID_answer ;

    public item(int ID,String Question,String Answer_1 ,String Answer_2 ,String Answer_3 ,String Answer_4 ,String Answer_5 ,String Answer_6 ,int ID_answer){
        this.ID = ID ;
        this.Question = Question ;
        this.Answer_1 = Answer_1 ;
        this.Answer_2 = Answer_2 ;
        this.Answer_3 = Answer_3 ;
        this.Answer_4 = Answer_4 ;
        this.Answer_5 = Answer_5 ;
        this.Answer_6 = Answer_6 ;
        this.ID_answer = ID_answer ;
    }
}
