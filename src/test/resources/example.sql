-- The example's rows: two users of one role in one department, a module, the
-- operations of SecurityExample$Orders and the role's rights to them (none to record)
delete from s_log;
delete from s_role_operate;
delete from s_operate;
delete from s_module;
delete from s_role;
delete from s_userinfo;
insert into s_role(id) values('clerk');
insert into s_userinfo(id,role_id,department_id) values('u1','clerk','d1');
insert into s_userinfo(id,role_id,department_id) values('u2','clerk','d1');
insert into s_module(id,name) values('m1','orders');
insert into s_operate(id,module_id,class_name,method_name) values('o1','m1','org.jaldarix.example.SecurityExample$Orders','select');
insert into s_operate(id,module_id,class_name,method_name) values('o2','m1','org.jaldarix.example.SecurityExample$Orders','record');
insert into s_operate(id,module_id,class_name,method_name) values('o3','m1','org.jaldarix.example.SecurityExample$Orders','insertNew');
insert into s_operate(id,module_id,class_name,method_name) values('o4','m1','org.jaldarix.example.SecurityExample$Orders','delete');
insert into s_role_operate(id,role_id,operate_id,datatype_type) values('ro1','clerk','o1','2');
insert into s_role_operate(id,role_id,operate_id,datatype_type) values('ro3','clerk','o3','0');
insert into s_role_operate(id,role_id,operate_id,datatype_type) values('ro4','clerk','o4','0');
